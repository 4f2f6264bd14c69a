<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Index fields</title></head>
<body>
<h1>Index fields of the inserted files</h1>
<form method="post" action="${pageContext.request.contextPath}/processFileInsert.do">
  <input type="hidden" name="ActionName" value="okIndex">
  <table>
    <c:forEach items="${customFields}" var="cf">
      <tr><td><c:out value="${cf.name}"/></td><td><input type="text" name="cf_${cf.id}"></td></tr>
    </c:forEach>
  </table>
  <p><input type="submit" value="Insert"></p>
</form>
</body>
</html>
