<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html>
<head><title>Thread pool</title></head>
<body>
<h1>Thread pool</h1>
<table>
  <tr><td>Completed tasks</td><td>${total}</td></tr>
  <tr><td>Running</td><td>${isRunning}</td></tr>
  <tr><td>Waiting tasks</td><td>${fn:length(threads)}</td></tr>
  <tr><td>Working threads</td><td>${working}</td></tr>
  <tr><td>Pool size</td><td>${max}</td></tr>
</table>
<p><a href="${pageContext.request.contextPath}/start.do">Start page</a></p>
</body>
</html>
