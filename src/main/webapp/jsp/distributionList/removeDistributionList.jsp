<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Remove a distribution list</title></head>
<body>
<h1>Remove a distribution list</h1>
<p><c:out value="${headerInfo}"/></p>
<form method="post" action="${pageContext.request.contextPath}/<c:out value="${resultAction}"/>">
  <c:forEach var="list" items="${distributionLists}">
    <input type="radio" name="id" value="${list.id}"> <c:out value="${list.name}"/><br>
  </c:forEach>
  <p><input type="submit" value="Back"></p>
</form>
</body>
</html>
