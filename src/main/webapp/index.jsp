<% response.sendRedirect("jsp/login/login.jsp"); %>
