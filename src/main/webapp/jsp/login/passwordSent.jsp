<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Password sent</title></head>
<body>
<h1>Password sent</h1>
<p>The password has been sent by e-mail.</p>
<p><a href="${pageContext.request.contextPath}/jsp/login/login.jsp">Login</a></p>
</body>
</html>
