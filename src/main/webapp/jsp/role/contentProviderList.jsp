<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,se.c2.business.entity.user.role.Role" %>
<%@ include file="checkbox.jspf" %>
<%
	String ctx = request.getContextPath();
	List<Role> roles = (List<Role>) request.getAttribute("adminRolesCol");
	Map<String, String> childRoles = (Map<String, String>) request.getAttribute("childRoles");
%>
<html>
<head><title>Content-provider roles</title></head>
<body>
<h1>Content-provider roles</h1>
<form method="post" action="<%= ctx %>/processRoleSelectionContentProvider.do">
  <table border="1">
    <tr><th></th><th><%= esc((String) request.getAttribute("roleName")) %></th><th><%= esc((String) request.getAttribute("roleLabel")) %></th></tr>
<%
	if (roles != null) {
		for (Role role : roles) {
%>
    <tr><td><input type="checkbox" name="role" value="<%= esc(role.getName()) %>"<%= childRoles != null && childRoles.containsKey(role.getName()) ? " checked" : "" %>></td>
      <td><%= esc(role.getName()) %></td><td><%= label(role.getName()) %></td></tr>
<%
		}
	}
%>
  </table>
  <p><input type="submit" value="Save"></p>
</form>
<p><a href="<%= ctx %>/roleHome.do">Role administration</a></p>
</body>
</html>
