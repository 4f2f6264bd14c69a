<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,java.util.TreeMap,se.c2.business.entity.permissions.Action" %>
<%@ include file="checkbox.jspf" %>
<%
	boolean edit = "edit".equals(request.getParameter("mode"));
	String ctx = request.getContextPath();
	String category = (String) request.getAttribute("defaultActionCat");
	Map<String, List<Action>> actions = (Map<String, List<Action>>) session.getAttribute("acAndSubAc" + category);
	Map<String, String> labels = (Map<String, String>) session.getAttribute("actionLabel" + category);
	Map<String, String> checked = (Map<String, String>) session.getAttribute(edit ? "editActionsChecked" : "actionsChecked");
	Map<String, String> step1 = (Map<String, String>) session.getAttribute(edit ? "editRoleStep1" : "newRoleStep1");
	String roleName = step1 == null || step1.get("defaultName") == null ? "" : step1.get("defaultName");
	String change = ctx + (edit ? "/changeEditRoleActions.do" : "/changeRoleActions.do");
%>
<html>
<head><title><%= edit ? "Edit role" : "New role" %></title></head>
<body>
<h1><%= edit ? "Edit role" : "New role" %> <%= esc(roleName) %>: actions</h1>
<form method="post" action="<%= ctx + (edit ? "/editCustomFieldsForActions.do" : "/customFieldsForActions.do") %>">
  <input type="hidden" name="RoleName" value="<%= esc(roleName) %>">
  <p>
    <button type="submit" name="ActionName" value="basic" formaction="<%= change %>" <%= request.getAttribute("basicStatus") %>>Basic</button>
    <button type="submit" name="ActionName" value="administration" formaction="<%= change %>" <%= request.getAttribute("adminStatus") %>>Administration</button>
    <button type="submit" name="ActionName" value="other" formaction="<%= change %>" <%= request.getAttribute("otherStatus") %>>Other</button>
  </p>
<%
	int i = 0;
	if (actions != null) {
		for (Map.Entry<String, List<Action>> entry : new TreeMap<String, List<Action>>(actions).entrySet()) {
			String parent = entry.getKey();
%>
  <p><%= checkbox(i++, "action", parent, checked, text(labels, parent)) %></p>
<%
			for (Action sub : entry.getValue()) {
				if (!sub.getActionName().equals(parent)) {
					String name = sub.getActionName();
%>
  <p>&nbsp;&nbsp;&nbsp;<%= checkbox(i++, "action", name, checked, text(labels, name)) %></p>
<%
				}
			}
		}
	}
%>
  <p>
    <button type="submit" formaction="<%= ctx + (edit ? "/editRoleActionBack.do" : "/roleActionBack.do") %>">Back</button>
    <button type="submit">Next</button>
  </p>
</form>
</body>
</html>
