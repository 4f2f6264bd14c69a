<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ page import="org.apache.commons.lang.StringEscapeUtils,se.c2.util.resources.RM" %>
<html>
<head><title>Edit user</title></head>
<body>
<h1>Edit user <c:out value="${userParams.login}"/></h1>
<table>
  <tr><td>Login</td><td><input type="text" name="login" value="<c:out value="${userParams.login}"/>" readonly></td></tr>
  <tr><td>Name</td><td><input type="text" name="name" value="<c:out value="${userParams.name}"/>"></td></tr>
  <tr><td>E-mail</td><td><input type="text" name="email" value="<c:out value="${userParams.email}"/>"></td></tr>
</table>
<h2>Roles</h2>
<c:set var="held" value="${','+=userParams.roles+=','}"/>
<c:set var="providers" value="${contentProviders+=','}"/>
<table>
  <tr>
  <c:forEach var="column" begin="0" end="1">
    <td>
    <c:forEach var="role" items="${roleCol}" begin="${column * roleSize}" end="${column * roleSize + roleSize - 1}">
      <c:set var="roleName" value="${role.name}"/>
      <input type="checkbox" name="role" value="<c:out value="${roleName}"/>" <c:if test="${fn:contains(held, ','+=roleName+=',')}">checked</c:if>>
      <% String roleName = (String) pageContext.getAttribute("roleName"); %><%= StringEscapeUtils.escapeHtml(RM.getString("RoleAdministration", roleName, roleName)) %>
      <c:if test="${fn:contains(providers, ','+=roleName+=',')}">(content provider)</c:if><br>
    </c:forEach>
    </td>
  </c:forEach>
  </tr>
</table>
<c:if test="${anonEnabled}">
<h2>Anonymous users</h2>
<table>
  <tr><th>Login</th><th>Valid to</th></tr>
  <c:forEach var="anon" items="${anonList}">
    <tr><td><c:out value="${anon.anonLogin}"/></td><td><c:out value="${anon.validTo}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<p><a href="${pageContext.request.contextPath}/start.do">Start page</a></p>
</body>
</html>
