<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Asset access stored</title></head>
<body>
<h1>The asset access of the role is stored</h1>
<p><a href="${pageContext.request.contextPath}/selectRole.do">Roles</a>
<a href="${pageContext.request.contextPath}/start.do">Start page</a></p>
</body>
</html>
