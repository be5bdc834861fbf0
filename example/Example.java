/*
 * Runs the library once from start to end and prints each result. It inserts an order map into
 * MongoDB, reads it back, sets its amount to 45 and reads it again, then fetches a WeChat access
 * token and a jsapi ticket, copies an Order into an OrderView and prints a percentage. The Mongo
 * steps must stay in this order, because the second find is what shows the updated amount.
 */
import java.time.LocalDate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import me.dalsara.util.CalculateUtils;
import me.dalsara.util.ClassTransfer;
import me.dalsara.util.MongoHandler;
import me.dalsara.wechat.entity.WeChat;

/**
 * 示例：MongoDB与微信接口由stubs/下的替身应答，运行命令见README
 */
public class Example {

	/**
	 * Only getters exist for ClassTransfer to read. main fills the private fields directly, which
	 * Java allows from the enclosing class.
	 */
	public static class Order {
		private String orderNo;
		private Date created;

		public String getOrderNo() { return orderNo; }
		public Date getCreated() { return created; }
	}

	public static class OrderView {
		private String orderNo;
		private LocalDate created;

		public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
		public void setCreated(LocalDate created) { this.created = created; }
	}

	public static void main(String[] args) {
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("orderNo", "A001");
		order.put("amount", 30);
		System.out.println("insertMongoByMaps: " + MongoHandler.insertMongoByMaps("orders", order));
		System.out.println("findOneMongo: " + MongoHandler.findOneMongo("orders", "orderNo", "A001").toJson());
		System.out.println("updateMongo amount=45: " + MongoHandler.updateMongo("orders", "orderNo", "A001", "amount", 45));
		System.out.println("findOneMongo: " + MongoHandler.findOneMongo("orders", "orderNo", "A001").toJson());

		WeChat weChat = new WeChat("demo-appid", "demo-secret");
		System.out.println("getAccessToken: " + weChat.getAccessToken());
		System.out.println("getJsApiTicket: " + weChat.getJsApiTicket());

		Order start = new Order();
		start.orderNo = "A001";
		start.created = new Date();
		// conversion returns the same target object it was given. ClassTransferTest expects the
		// Date in created to arrive as a LocalDate in the default zone.
		OrderView view = ClassTransfer.conversion(start, new OrderView());
		System.out.println("conversion: " + start.created + " -> " + view.orderNo + ", " + view.created);

		// With 1 and 3 this prints 0.333333, the six-decimal rounding that CalculateUtilsTest
		// expects.
		System.out.println("clcuPercent(1, 3): " + CalculateUtils.clcuPercent(1, 3));
	}
}
