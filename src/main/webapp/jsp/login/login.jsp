<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Login</title></head>
<body>
<h1>Login</h1>
<c:if test="${not empty errorMsg}"><p class="error"><c:out value="${errorMsg}"/></p></c:if>
<form method="post" action="${pageContext.request.contextPath}/login.do">
  <p>Login <input type="text" name="login"></p>
  <p>Password <input type="password" name="password"></p>
  <p><input type="submit" value="Log in"></p>
</form>
<p><a href="${pageContext.request.contextPath}/jsp/login/forgotPassword.jsp">Forgotten password</a></p>
</body>
</html>
