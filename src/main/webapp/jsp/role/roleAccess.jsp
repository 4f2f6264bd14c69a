<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,se.c2.business.entity.user.role.Role" %>
<%@ include file="checkbox.jspf" %>
<%
	String ctx = request.getContextPath();
	String roleName = request.getParameter("RoleName") == null ? "" : request.getParameter("RoleName");
	List<Role> roles = (List<Role>) session.getAttribute("adminRolesCol");
	Map<String, String> access = (Map<String, String>) session.getAttribute("roleAccess");
%>
<html>
<head><title><%= esc((String) request.getAttribute("headerMsg")) %></title></head>
<body>
<h1><%= esc((String) request.getAttribute("headerMsg")) %> <%= esc(roleName) %></h1>
<p><%= esc((String) request.getAttribute("stepMessage")) %></p>
<form method="post" action="<%= ctx %>/<%= esc((String) request.getAttribute("nextAction")) %>">
  <input type="hidden" name="RoleName" value="<%= esc(roleName) %>">
  <table border="1">
    <tr><th></th><th><%= esc((String) request.getAttribute("roleName")) %></th><th><%= esc((String) request.getAttribute("roleLabel")) %></th></tr>
<%
	if (roles != null) {
		for (Role role : roles) {
%>
    <tr><td><input type="checkbox" name="role" value="<%= esc(role.getName()) %>"<%= access != null && access.containsKey(role.getName()) ? " checked" : "" %>></td>
      <td><%= esc(role.getName()) %></td><td><%= label(role.getName()) %></td></tr>
<%
		}
	}
%>
  </table>
  <p>
    <button type="submit" formaction="<%= ctx %>/<%= esc((String) request.getAttribute("backAction")) %>">Back</button>
    <button type="submit">Save</button>
  </p>
</form>
</body>
</html>
