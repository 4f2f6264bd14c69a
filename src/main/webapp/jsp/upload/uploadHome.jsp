<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Upload</title></head>
<body>
<h1>Upload</h1>
<form method="post" enctype="multipart/form-data" action="${ctx}/upload"
      onsubmit="this.action='${ctx}/upload?fileName='+encodeURIComponent(this.file.files[0].name)">
  <p><input type="file" name="file" required> <input type="submit" value="Upload"></p>
</form>
<h2>Uploaded files</h2>
<form method="post" action="${ctx}/processFileInsert.do">
  <input type="hidden" name="fileCount" value="${fn:length(files)}">
  <table>
    <tr><th>Insert</th><th>File</th><th>Format</th></tr>
    <c:forEach items="${files}" var="f" varStatus="s">
      <tr>
        <td><input type="checkbox" name="file_${s.index}" value="<c:out value='${f}'/>"></td>
        <td><c:out value="${f}"/></td>
        <td><input type="text" name="format_${s.index}" value="10" size="3"></td>
      </tr>
    </c:forEach>
  </table>
  <p><button type="submit" name="ActionName" value="okInsert">Insert</button>
     <button type="submit" formaction="${ctx}/uploadIndex.do">Insert with index fields</button></p>
</form>
<p><a href="${ctx}/start.do">Start page</a></p>
</body>
</html>
