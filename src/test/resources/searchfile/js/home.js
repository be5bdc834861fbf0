$.getJSON("../order/list.do", function (data) {});
$.post("../order/list.do", {page: 2});
window.location.href = "../client/detail.jsp";
