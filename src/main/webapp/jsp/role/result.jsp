<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ include file="checkbox.jspf" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Role administration</title></head>
<body>
<h1>Role administration</h1>
<p><c:if test="${not empty imageKey}">[<c:out value="${imageKey}"/>] </c:if><c:out value="${message}"/></p>
<c:if test="${param.roles and not empty sessionScope.roleCol}">
  <h2>Roles</h2>
  <table border="1">
    <c:forEach var="role" items="${sessionScope.roleCol}">
      <tr><td><c:out value="${role.name}"/></td><td><%= label(((se.c2.business.entity.user.role.Role) pageContext.getAttribute("role")).getName()) %></td></tr>
    </c:forEach>
  </table>
</c:if>
<p><a href="${ctx}/roleHome.do">Role administration</a> <a href="${ctx}/start.do">Start page</a></p>
</body>
</html>
