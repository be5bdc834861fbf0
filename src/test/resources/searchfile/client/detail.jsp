<html>
<body>
<button onclick="$.getJSON('../user/info.do')">info</button>
<a href="../client/index.jsp">home</a>
</body>
</html>
