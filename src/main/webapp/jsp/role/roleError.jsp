<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Role administration</title></head>
<body>
<h1>Role administration</h1>
<p class="error"><c:out value="${errorMsg}"/></p>
<p><a href="${ctx}/roleHome.do">Role administration</a></p>
</body>
</html>
