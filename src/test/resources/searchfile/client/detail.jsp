<html>
<body>
<button onclick="$.getJSON('../user/info.do')">info</button>
</body>
</html>
