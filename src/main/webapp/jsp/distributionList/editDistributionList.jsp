<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html>
<head><title>Edit distribution list</title></head>
<body>
<h1>Edit distribution list <c:out value="${list.name}"/></h1>
<p><c:out value="${headerInfo}"/></p>
<form method="post" action="${pageContext.request.contextPath}/<c:out value="${resultAction}"/>">
  <input type="hidden" name="id" value="<c:out value="${list.id}"/>">
  <p>Name <input type="text" name="name" value="<c:out value="${list.name}"/>"></p>
  <h2>Members</h2>
  <c:set var="members" value=","/>
  <ul>
  <c:forEach var="member" items="${memberList}">
    <li><c:out value="${member.name}"/> (<c:out value="${member.email}"/>)</li>
    <c:set var="members" value="${members+=member.login+=','}"/>
  </c:forEach>
  </ul>
  <h2>Recipients</h2>
  <c:forEach var="recipient" items="${recList}">
    <input type="checkbox" name="member" value="<c:out value="${recipient.login}"/>" <c:if test="${fn:contains(members, ','+=recipient.login+=',')}">checked</c:if>>
    <c:out value="${recipient.name}"/> (<c:out value="${recipient.email}"/>)<br>
  </c:forEach>
  <p><input type="submit" value="Back"></p>
</form>
</body>
</html>
