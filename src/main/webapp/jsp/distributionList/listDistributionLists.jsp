<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Edit a distribution list</title></head>
<body>
<h1>Edit a distribution list</h1>
<p><c:out value="${headerInfo}"/></p>
<ul>
<c:forEach var="list" items="${distributionLists}">
  <li><a href="${ctx}/editDistributionList.do?id=${list.id}"><c:out value="${list.name}"/></a></li>
</c:forEach>
</ul>
<p><a href="${ctx}/homeDistributionList.do">Distribution lists</a></p>
</body>
</html>
