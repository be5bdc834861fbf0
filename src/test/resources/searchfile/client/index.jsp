<html>
<head>
<script type="text/javascript" src="../js/home.js"></script>
</head>
<body>
<button onclick="$.post('../cart/add.do')">add</button>
</body>
</html>
