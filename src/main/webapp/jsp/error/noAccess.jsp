<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>No access</title></head>
<body>
<h1>No access</h1>
<p>Your role has no right to this page.</p>
<p><a href="${pageContext.request.contextPath}/start.do">Start page</a></p>
</body>
</html>
