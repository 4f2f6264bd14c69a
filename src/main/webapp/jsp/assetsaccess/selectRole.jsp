<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Asset access of a role</title></head>
<body>
<h1>Asset access of a role</h1>
<table>
  <tr><th>Role</th><th></th><th></th></tr>
<c:forEach var="role" items="${rolesCol}">
  <tr>
    <td><c:out value="${role.name}"/></td>
    <td><a href="<c:url value="/assetsAccess.do"><c:param name="roleName" value="${role.name}"/></c:url>">Root folder and filter</a></td>
    <td><a href="<c:url value="/selectPermissions.do"><c:param name="roleName" value="${role.name}"/></c:url>">Restricted folders</a></td>
  </tr>
</c:forEach>
</table>
<p><a href="${pageContext.request.contextPath}/start.do">Start page</a></p>
</body>
</html>
