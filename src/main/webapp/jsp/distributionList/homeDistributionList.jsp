<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Distribution lists</title></head>
<body>
<h1>Distribution lists</h1>
<p><c:out value="${headerInfo}"/></p>
<ul>
  <li><a href="${ctx}/listDistributionLists.do">Edit a distribution list</a></li>
  <li><a href="${ctx}/newDistributionList.do">New distribution list</a></li>
  <li><a href="${ctx}/removeDistributionList.do">Remove a distribution list</a></li>
</ul>
<p><a href="${ctx}/start.do">Start page</a></p>
</body>
</html>
