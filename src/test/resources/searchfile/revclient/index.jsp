<html>
<body>
<button onclick="$.post('../hidden/call.do')">hidden</button>
</body>
</html>
