<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="edit" value="${param.mode == 'edit'}"/>
<c:set var="step1" value="${edit ? sessionScope.editRoleStep1 : sessionScope.newRoleStep1}"/>
<html>
<head><title>${edit ? 'Edit role' : 'New role'}</title></head>
<body>
<h1>${edit ? 'Edit role' : 'New role'}</h1>
<form method="post" action="${ctx}/${edit ? 'editRoleActions.do' : 'newRoleActions.do'}">
  <c:choose>
    <c:when test="${edit}">
      <p>Name: <c:out value="${step1.defaultName}"/><input type="hidden" name="defaultName" value="<c:out value='${step1.defaultName}'/>"></p>
    </c:when>
    <c:otherwise>
      <p>Name <input type="text" name="defaultName" value="<c:out value='${step1.defaultName}'/>"></p>
    </c:otherwise>
  </c:choose>
  <c:forEach var="lang" items="${sessionScope.languages}">
    <c:set var="labelKey" value="roleLabel${lang}"/>
    <c:set var="descriptionKey" value="roleDescription${lang}"/>
    <p><c:out value="${lang}"/>: label <input type="text" name="${labelKey}" value="<c:out value='${step1[labelKey]}'/>">
      description <input type="text" name="${descriptionKey}" value="<c:out value='${step1[descriptionKey]}'/>"></p>
  </c:forEach>
  <p><input type="submit" value="Next"></p>
</form>
<p><a href="${ctx}/roleHome.do">Role administration</a></p>
</body>
</html>
