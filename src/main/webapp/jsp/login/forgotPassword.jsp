<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Forgotten password</title></head>
<body>
<h1>Forgotten password</h1>
<c:if test="${not empty errorMsg}"><p class="error"><c:out value="${errorMsg}"/></p></c:if>
<form method="post" action="${pageContext.request.contextPath}/forgotPassword.do">
  <p>Login or e-mail address <input type="text" name="login" value="<c:out value="${param.login}"/>"></p>
  <p><input type="submit" value="Send my password"></p>
</form>
<p><a href="${pageContext.request.contextPath}/jsp/login/login.jsp">Login</a></p>
</body>
</html>
