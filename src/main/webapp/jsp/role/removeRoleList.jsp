<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,se.c2.business.entity.user.role.Role" %>
<%@ include file="checkbox.jspf" %>
<%
	String ctx = request.getContextPath();
	List<Role> roles = (List<Role>) session.getAttribute("adminRolesCol");
	String selected = (String) request.getAttribute("roleName");
%>
<html>
<head><title>Remove role</title></head>
<body>
<h1>Remove role</h1>
<form method="post" action="<%= ctx %>/confirmRemoveRole.do">
  <table border="1">
    <tr><th></th><th><%= esc((String) request.getAttribute("roleLabel")) %></th><th><%= esc((String) request.getAttribute("roleDescription")) %></th></tr>
<%
	if (roles != null) {
		for (Role role : roles) {
%>
    <tr><td><input type="radio" name="roleName" value="<%= esc(role.getName()) %>"<%= role.getName().equals(selected) ? " checked" : "" %>> <%= esc(role.getName()) %></td>
      <td><%= label(role.getName()) %></td><td><%= esc(RM.getString("RoleAdministration", "description_" + role.getName())) %></td></tr>
<%
		}
	}
%>
  </table>
  <p><input type="submit" value="Next"></p>
</form>
<p><a href="<%= ctx %>/roleHome.do">Role administration</a></p>
</body>
</html>
