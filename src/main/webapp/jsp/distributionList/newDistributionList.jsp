<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>New distribution list</title></head>
<body>
<h1>New distribution list</h1>
<p><c:out value="${headerInfo}"/></p>
<form method="post" action="${pageContext.request.contextPath}/<c:out value="${resultAction}"/>">
  <p>Name <input type="text" name="name"></p>
  <h2>Recipients</h2>
  <c:forEach var="recipient" items="${recList}">
    <input type="checkbox" name="member" value="<c:out value="${recipient.login}"/>">
    <c:out value="${recipient.name}"/> (<c:out value="${recipient.email}"/>)<br>
  </c:forEach>
  <p><input type="submit" value="Back"></p>
</form>
</body>
</html>
