<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Start</title></head>
<body>
<h1>Welcome <c:out value="${userName}"/></h1>
<h2>Role administration</h2>
<ul>
  <li><a href="${ctx}/roleHome.do">Role administration home</a></li>
  <li><a href="${ctx}/actionsHelp.do">Actions help</a> (<a href="${ctx}/actionsHelp.do?type=asset">asset and order actions</a>)</li>
  <li><a href="${ctx}/newRole.do">New role</a></li>
  <li><a href="${ctx}/roleList.do">Edit role</a></li>
  <li><a href="${ctx}/removeRoleList.do">Remove role</a></li>
  <li><a href="${ctx}/roleSelectionContentProviderList.do">Content-provider roles</a></li>
</ul>
<h2>Asset access of a role</h2>
<ul>
  <li><a href="${ctx}/selectRole.do">Root folder and filter of a role</a></li>
</ul>
<h2>Users and distribution lists</h2>
<ul>
  <li><a href="${ctx}/editUser.do?login=${userName}">Edit my user</a></li>
  <li><a href="${ctx}/homeDistributionList.do">Distribution lists</a></li>
</ul>
<h2>Upload</h2>
<ul>
  <li><a href="${ctx}/uploadHome.do">Upload files</a></li>
  <li><a href="${ctx}/threadPool">Thread pool status</a></li>
</ul>
<!-- start-page asset lists -->
<%@ taglib prefix="al" uri="/WEB-INF/assetlist.tld" %>
<h2>Last uploads</h2>
<ul>
  <c:forEach items="${lastUploads}" var="upload">
    <li><img src="${ctx}/DocumentInspectorControl/${upload.key}/thumb_f9" alt=""> Asset ${upload.key}</li>
  </c:forEach>
</ul>
<h2>Most downloaded</h2>
<al:thumbnailAssetList assets="${mostDownloaded}" listName="mostDownloaded"/>
<ul>
  <c:forEach items="${downloadCounts}" var="count">
    <li>Asset ${count.key.assetId}: downloaded ${count.value} times</li>
  </c:forEach>
</ul>
</body>
</html>
