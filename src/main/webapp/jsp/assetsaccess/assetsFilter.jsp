<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Asset filter of a role</title></head>
<body>
<h1>Asset filter of the role <c:out value="${roleSelected.name}"/></h1>
<p>Root folder: <c:forEach var="row" items="${foldersSelected}"><c:out value="${row.folder.name}"/> </c:forEach>
<c:if test="${empty foldersSelected}">none chosen</c:if></p>
<form method="post" action="${pageContext.request.contextPath}/assetsAccessSummary.do">
<p>Filter name <input type="text" name="filterName" value="<c:out value="${filterName}"/>"></p>
<table>
  <tr><th>Custom field</th><th>Current criterion</th><th>Value</th></tr>
<c:forEach var="cf" items="${customFields}">
  <c:set var="criteria" value="${filter[cf.id]}"/>
  <tr>
    <td><c:out value="${cf.name}"/></td>
    <td><c:if test="${not empty criteria}"><c:out value="${criteria.operation} ${criteria.values}"/></c:if></td>
    <td><c:if test="${cf.implementedBy == 'Date'}"><select name="cf_${cf.id}_op">
        <option value="=" ${criteria.operation == '=' ? 'selected' : ''}>on</option>
        <option value="&lt;" ${criteria.operation == '<' ? 'selected' : ''}>before</option>
        <option value="&gt;" ${criteria.operation == '>' ? 'selected' : ''}>after</option>
      </select></c:if>
      <input type="text" name="cf_${cf.id}" value="<c:out value="${criteria.values[0]}"/>"></td>
  </tr>
</c:forEach>
</table>
<p><input type="submit" value="Next"></p>
</form>
</body>
</html>
