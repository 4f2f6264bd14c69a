/*
 * Struts form bean holding one filter name. The name starts as an empty string and is reset to one
 * before Struts fills the form, so a request without the field leaves it empty instead of keeping
 * an earlier value.
 */
package se.c2.web.role.assetsaccess.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AssetsFilterForm extends ActionForm {

    private String filterName = "";

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterName() {
        return filterName;
    }

    /*
     * (non-Javadoc)
     *
     * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping,
     * javax.servlet.http.HttpServletRequest)
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        filterName = "";
    }

}
