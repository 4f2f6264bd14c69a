<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Restricted folders of a role</title></head>
<body>
<h1>Restricted folders of the role <c:out value="${roleSelected.name}"/></h1>
<p>Checked folders are hidden from the role (root folder <c:out value="${rootFolder}"/>).</p>
<form method="post" action="${pageContext.request.contextPath}/confirmPermissions.do">
<c:forEach var="row" items="${folderRows}">
  <div><c:forEach begin="1" end="${row.level}">&nbsp;&nbsp;&nbsp;</c:forEach>
    <input type="checkbox" name="menus" value="menu_${row.id}" ${row.restricted ? 'checked' : ''}> <c:out value="${row.name}"/></div>
</c:forEach>
<p><input type="submit" value="Store"></p>
</form>
</body>
</html>
