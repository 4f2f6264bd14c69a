<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,se.c2.business.entity.user.role.Role" %>
<%@ include file="checkbox.jspf" %>
<%
	String ctx = request.getContextPath();
	List<Role> roles = (List<Role>) session.getAttribute("adminRolesCol");
%>
<html>
<head><title>Edit role</title></head>
<body>
<h1>Edit role</h1>
<p><%= esc((String) request.getAttribute("editRoleMsg")) %></p>
<p>Show: <a href="<%= ctx %>/roleList.do">all roles</a> <a href="<%= ctx %>/roleList.do?roleType=recipe">recipe roles</a> <a href="<%= ctx %>/roleList.do?roleType=text">text roles</a></p>
<table border="1">
<%
	if (roles != null) {
		for (Role role : roles) {
%>
  <tr><td><a href="<%= ctx %>/editRole.do?roleName=<%= java.net.URLEncoder.encode(role.getName(), "UTF-8") %>" title="<%= esc((String) request.getAttribute("linkStatus")) %>"><%= esc(role.getName()) %></a></td><td><%= label(role.getName()) %></td></tr>
<%
		}
	}
%>
</table>
<p><a href="<%= ctx %>/roleHome.do">Role administration</a></p>
</body>
</html>
