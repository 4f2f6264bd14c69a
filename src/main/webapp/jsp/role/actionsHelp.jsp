<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Actions help</title></head>
<body>
<h1>Actions help</h1>
<table border="1">
  <tr><th>Action</th><th>Label</th></tr>
  <c:forEach var="name" items="${actionsHelp}">
    <tr><td><c:out value="${name}"/></td><td><c:out value="${sessionScope.actionLabel[name]}"/></td></tr>
  </c:forEach>
</table>
<p><a href="${ctx}/roleHome.do">Role administration</a></p>
</body>
</html>
