<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,se.c2.business.entity.user.User,se.c2.business.entity.user.UserCollection,se.c2.business.entity.user.role.Role" %>
<%@ include file="checkbox.jspf" %>
<%
	String ctx = request.getContextPath();
	String roleName = (String) request.getAttribute("roleName");
	List<Role> roles = (List<Role>) session.getAttribute("adminRolesCol");
	UserCollection users = (UserCollection) session.getAttribute("userCol");
	int userSize = (Integer) request.getAttribute("userSize");
%>
<html>
<head><title>Remove role</title></head>
<body>
<h1>Remove role <%= esc(roleName) %> (<%= label(roleName) %>)</h1>
<form method="post" action="<%= ctx %>/processRemoveRole.do">
  <input type="hidden" name="roleName" value="<%= esc(roleName) %>">
<%
	if (userSize == 0) {
%>
  <p>No user holds this role.</p>
  <p><input type="radio" name="action" value="removeRoleWithoutUser" checked> Remove the role</p>
<%
	} else {
%>
  <p><%= userSize %> users hold this role.</p>
  <table border="1">
    <tr><th>Login</th><th>Name</th><th>New role</th></tr>
<%
		int n = 1;
		for (User user : users.getUsers()) {
%>
    <tr><td><%= esc(user.getLogin()) %></td><td><%= esc(user.getName()) %></td>
      <td><select name="newRole<%= n++ %>">
<%
			for (Role role : roles) {
				if (!role.getName().equals(roleName)) {
%>
        <option value="<%= esc(role.getName()) %>"><%= label(role.getName()) %></option>
<%
				}
			}
%>
      </select></td></tr>
<%
		}
%>
  </table>
  <p><input type="radio" name="action" value="changeUsersRole" checked> Give the users the new roles above and remove the role</p>
  <p><input type="radio" name="action" value="removeRoleWithUsers"> Remove the users and the role</p>
<%
	}
%>
  <p><input type="submit" value="Remove"></p>
</form>
<p><a href="<%= ctx %>/removeRoleList.do">Back</a></p>
</body>
</html>
