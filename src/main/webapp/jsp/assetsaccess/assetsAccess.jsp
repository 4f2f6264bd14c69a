<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<% pageContext.setAttribute("folderTree", se.c2.web.permissionFolder.util.FolderUtil.enablePermissionFolderTree()); %>
<html>
<head><title>Root folder of a role</title></head>
<body>
<h1>Root folder of the role <c:out value="${roleSelected.name}"/></h1>
<form method="post" action="${pageContext.request.contextPath}/assetsFilter.do">
<table>
  <tr><th>Folder</th><th>Level</th></tr>
<c:forEach var="row" items="${foldersAccess}">
  <tr>
    <td><c:forEach begin="2" end="${row.level}">&nbsp;&nbsp;&nbsp;</c:forEach>
      <c:choose>
        <c:when test="${folderTree}"><input type="radio" name="rootFolder" value="folder_${row.folder.id}" ${row.folderStatus}></c:when>
        <c:otherwise><input type="checkbox" name="folder_${row.folder.id}" value="checked" ${row.folderStatus}></c:otherwise>
      </c:choose>
      <c:out value="${row.folder.name}"/><c:if test="${row.folderSelected}"> (current root)</c:if></td>
    <td>${row.level}</td>
  </tr>
</c:forEach>
</table>
<p><input type="submit" value="Next"></p>
</form>
<p><a href="${pageContext.request.contextPath}/selectRole.do">Roles</a></p>
</body>
</html>
