<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Restricted folders stored</title></head>
<body>
<h1>The restricted folders of the role <c:out value="${roleSelected.name}"/> are stored</h1>
<p><a href="${pageContext.request.contextPath}/selectRole.do">Roles</a>
<a href="${pageContext.request.contextPath}/start.do">Start page</a></p>
</body>
</html>
