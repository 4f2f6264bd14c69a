/*
 * Turns request parameters into custom field search criteria. For each non-null field, it picks a
 * DescriptorPanelBuilder by the field's implementation name, reads that field's values from all
 * request parameters and chooses an operation. It then adds a CustomFieldCriteria keyed by the
 * field id when values exist. Number fields are left out when their first value is empty.
 */
package se.c2.web.role.assetsaccess.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.business.customfield.CustomField;
import se.c2.business.customfield.CustomFieldManager;
import se.c2.business.customfield.DescriptorPanelBuilder;
import se.c2.business.customfield.DescriptorPanelBuilderFactory;
import se.c2.business.search.CustomFieldCriteria;
import se.c2.business.util.RequestParametersConvertor;

public class AssetsAccessUtil {

    private static final Logger logger = LoggerFactory.getLogger(AssetsAccessUtil.class.getName());

    //Builds custom field criteria, keyed by custom field id, from the request parameters
    public static Map<Integer, CustomFieldCriteria> getAssetFilter(List<CustomField> cfCollection,
            HttpServletRequest req) throws Exception {
        // Fields without values get no entry, so an empty map means no field produced any values.
        Map<Integer, CustomFieldCriteria> filters = new HashMap<Integer, CustomFieldCriteria>();

        DescriptorPanelBuilder htmlCustomField;
        Map<String, String[]> parameters;
        List<String> values;
        String operationSelected = null;

        for (CustomField customField : cfCollection) {
            if (customField == null) {
                logger.debug("AssetsAccessUtil.getAssetsFilter: Customfield is null");
                continue;
            }

            logger.debug("AssetsAccessUtil.getAssetsFilter: [CustomField]=" + customField.getName());
            logger.debug("AssetsAccessUtil.getAssetsFilter: [Type]=" + customField.getImplementedBy());

            // The builder is chosen by getImplementedBy and then bound to the current field before
            // values are read.
            htmlCustomField = DescriptorPanelBuilderFactory.getInstance(customField.getImplementedBy());
            htmlCustomField.setCustomField(customField);

            parameters = RequestParametersConvertor.loadAllParameters(req);

            // The first argument to getValues is 1 for fields implemented by Date and 3 for all
            // others.
            if ("Date".equalsIgnoreCase(customField.getImplementedBy()))
                values = htmlCustomField.getValues(1, parameters);
            else
                values = htmlCustomField.getValues(3, parameters);

            if (values != null) {
                logger.debug("AssetsAccessUtil.getAssetsFilter: [Values]=" + values.toString());
                logger.debug("AssetsAccessUtil.getAssetsFilter: [Values Size]=" + values.size());
            } else
                logger.debug("AssetsAccessUtil.getAssetsFilter: Values are null");

            // For dates the last value holds the selected operation
            if ("Date".equalsIgnoreCase(customField.getType()) && values != null) {
                // This branch tests getType, not getImplementedBy. For example, values [x, y, EQ]
                // give operationSelected EQ, and the loop removes index 2 and then index 1,
                // leaving [x]. Removing from the end keeps the remaining indexes valid.
                operationSelected = values.get(values.size() - 1);
                for (int j = values.size() - 1; j >= 1; j--) {
                    values.remove(j);
                }
            } else
                operationSelected = CustomFieldManager.getDefaultOperation(customField.getType());

            if (values != null && !values.isEmpty()) {

                // Unlike the Date checks, this test is case-sensitive. A Number field whose first
                // value is "" adds no criteria.
                if (customField.getImplementedBy().equals("Number")) {
                    if (!values.get(0).isEmpty()) {
                        logger.debug("AssetsAccessUtil.getAssetsFilter: Adding customfield to filters: "
                                + customField.getName());
                        // A later field with the same id would replace this entry in the map.
                        filters.put(customField.getId(),
                                new CustomFieldCriteria(customField.getId().intValue(), values, operationSelected));
                    }
                } else {
                    logger.debug("AssetsAccessUtil.getAssetsFilter: Adding customfield to filters: "
                            + customField.getName());
                    filters.put(customField.getId(),
                            new CustomFieldCriteria(customField.getId().intValue(), values, operationSelected));
                }
            }

        }

        return filters;
    }
}
