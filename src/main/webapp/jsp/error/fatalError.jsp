<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p><c:out value="${errorMsg}"/></p>
<p><a href="${pageContext.request.contextPath}/start.do">Start page</a></p>
</body>
</html>
