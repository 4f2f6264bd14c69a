<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Asset access summary</title></head>
<body>
<h1>Asset access of the role <c:out value="${roleSelected.name}"/></h1>
<p>Root folder: <c:forEach var="row" items="${foldersSelected}"><c:out value="${row.folder.name}"/> </c:forEach></p>
<p>Filter name: <c:out value="${filterName}"/></p>
<table>
  <tr><th>Custom field</th><th>Operation</th><th>Values</th></tr>
<c:forEach var="cf" items="${customFields}">
  <c:set var="criteria" value="${filter[cf.id]}"/>
  <c:if test="${not empty criteria}">
  <tr><td><c:out value="${cf.name}"/></td><td><c:out value="${criteria.operation}"/></td><td><c:out value="${criteria.values}"/></td></tr>
  </c:if>
</c:forEach>
</table>
<form method="post" action="${pageContext.request.contextPath}/processAssetsAccess.do">
<p><input type="submit" value="Store"></p>
</form>
</body>
</html>
