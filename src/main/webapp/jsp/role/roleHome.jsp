<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Role administration</title></head>
<body>
<h1>Role administration</h1>
<p><c:out value="${homeMsg}"/></p>
<ul>
  <li><a href="${ctx}/actionsHelp.do">Actions help</a> (<a href="${ctx}/actionsHelp.do?type=asset">asset and order actions</a>)</li>
  <li><a href="${ctx}/newRole.do">New role</a></li>
  <li><a href="${ctx}/roleList.do">Edit role</a></li>
  <li><a href="${ctx}/removeRoleList.do">Remove role</a></li>
  <li><a href="${ctx}/roleSelectionContentProviderList.do">Content-provider roles</a></li>
</ul>
<p><a href="${ctx}/start.do">Start page</a></p>
</body>
</html>
