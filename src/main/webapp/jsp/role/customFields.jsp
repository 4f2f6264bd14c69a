<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,se.c2.business.customfield.CustomField" %>
<%@ include file="checkbox.jspf" %>
<%
	boolean edit = "edit".equals(request.getParameter("mode"));
	String ctx = request.getContextPath();
	List<String> actions = (List<String>) session.getAttribute("configurableActions");
	List<CustomField> fields = (List<CustomField>) session.getAttribute("configCFActions");
	Map<String, String> labels = (Map<String, String>) session.getAttribute("configurableLabels");
	Map<String, String> checked = (Map<String, String>) session.getAttribute(edit ? "editCF4ActionsChecked" : "cf4ActionsChecked");
	Map<String, String> step1 = (Map<String, String>) session.getAttribute(edit ? "editRoleStep1" : "newRoleStep1");
	String roleName = step1 == null || step1.get("defaultName") == null ? "" : step1.get("defaultName");
	String change = ctx + (edit ? "/changeEditActionsCFields.do" : "/changeActionsCustomFields.do");
%>
<html>
<head><title><%= edit ? "Edit role" : "New role" %></title></head>
<body>
<h1><%= edit ? "Edit role" : "New role" %> <%= esc(roleName) %>: custom fields of the actions</h1>
<form method="post" action="<%= ctx %>/roleAccess.do">
  <input type="hidden" name="RoleName" value="<%= esc(roleName) %>">
  <input type="hidden" name="nextAction" value="<%= edit ? "processEditRole.do" : "processNewRole.do" %>">
  <input type="hidden" name="backAction" value="<%= edit ? "changeEditActionsCFields.do" : "changeActionsCustomFields.do" %>">
  <p>
    <button type="submit" name="DefaultCat" value="ASSET" formaction="<%= change %>" <%= request.getAttribute("assetRelatedStatus") %>>Asset actions</button>
    <button type="submit" name="DefaultCat" value="ORDER" formaction="<%= change %>" <%= request.getAttribute("orderRelatedStatus") %>>Order actions</button>
  </p>
  <table border="1">
<%
	int i = 0;
	if (actions != null && fields != null) {
		for (String action : actions) {
%>
    <tr><th><%= esc(text(labels, action)) %></th>
<%
			for (CustomField field : fields) {
%>
      <td><%= checkbox(i++, "name", action + "@" + field.getIdStr(), checked, field.getName()) %></td>
<%
			}
%>
    </tr>
<%
		}
	}
%>
  </table>
  <p>
    <button type="submit" formaction="<%= ctx + (edit ? "/changeEditRoleActions.do" : "/changeRoleActions.do") %>">Back</button>
    <button type="submit">Next</button>
  </p>
</form>
</body>
</html>
