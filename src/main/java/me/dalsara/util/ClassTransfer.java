/*
 * Reflection helpers that copy, compare, check and default property values of plain objects.
 * parentToChild and conversion read through public get methods and write through public set
 * methods, found by putting "get" or "set" before each declared field name with its first letter
 * upper-cased. relationship, checkNull and setDefaultValue read and write the fields directly
 * after setAccessible. Each method looks only at fields declared on the argument's own runtime
 * class, not at inherited ones, and where types are matched it compares type-name strings. No
 * state is kept between calls.
 */
package me.dalsara.util;

import com.PubJavadill.java.CmpLocalDT;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**  
 * <p>Title: 类与类之间属性赋值</p>  
 * <p>Description: 前提是两个类属性名称必须相同</p>  
 */
public class ClassTransfer {

	/**
	 * <p>Title: 子类与父类之间属性赋值</p>
	 * <p>Description: 前提是子类继承父类</p>
	 * @param parent
	 * 父类
	 * @param child
	 * 子类
	 * @return
	 * -1 失败
	 * 1 执行正确
	 */
	public static int parentToChild(Object parent,Object child ) {
		Class<?> clsP = parent.getClass();
		Class<?> clsC = child.getClass();
		// The child's class must be the parent's class or a subclass of it, otherwise -1 is
		// returned and nothing is copied; a subclass instance passed as parent with a superclass
		// instance as child gives -1.
		if(!clsP.isAssignableFrom(clsC)){
			return -1;
		}
		//获取父类所有属性
		Field[] fieldP =  clsP.getDeclaredFields();
		for (int i = 0; i < fieldP.length; i++) {
			//属性名
			String name = fieldP[i].getName();
			//属性名的第一个字母大写 与get与set结合
			name = name.substring(0,1).toUpperCase()+name.substring(1);
			//属性类型 泛型  Field getType()
			String type = fieldP[i].getGenericType().toString();
			Method getMethod;
			try {
				//获取父类get方法
				getMethod =  clsP.getMethod("get"+name);
				//String类型
				if(type.equals("class java.lang.String")){
					String value = (String) getMethod.invoke(parent);
					//避免set null值
					if(value!=null){
						//获取子类set方法
						Method setMethod = clsC.getMethod("set"+name,String.class);
						setMethod.invoke(child, value);
					}
				}
				//Integer int类型
				if(type.equals("class java.lang.Integer")||type.equals("int")){
					// For a primitive int field the getter's value comes back boxed and is never
					// null, so it is always copied, zero included.
					Integer value = (Integer) getMethod.invoke(parent);
					//避免set null值
					if(value!=null){
						//获取子类set方法
						Method setMethod=null;
						// The setter must take exactly the field's type: an int field needs a set
						// method taking int, not Integer.
						if(type.equals("class java.lang.Integer")){
							setMethod = clsC.getMethod("set"+name,Integer.class);
						}else if(type.equals("int")){
							setMethod = clsC.getMethod("set"+name,int.class);
						}
						setMethod.invoke(child, value);
					}
				}
				//Long long类型
				if(type.equals("class java.lang.Long")||type.equals("long")){
					Long value = (Long) getMethod.invoke(parent);
					//避免set null值
					if(value!=null){
						//获取子类set方法
						Method setMethod=null;
						if(type.equals("class java.lang.Long")){
							setMethod = clsC.getMethod("set"+name,Long.class);
						}else if(type.equals("long")){
							setMethod = clsC.getMethod("set"+name,long.class);
						}
						setMethod.invoke(child, value);
					}
				}
				//Double double类型
				if(type.equals("class java.lang.Double")||type.equals("double")){
					Double value = (Double) getMethod.invoke(parent);
					//避免set null值
					if(value!=null){
						//获取子类set方法
						Method setMethod=null;
						if(type.equals("class java.lang.Double")){
							setMethod = clsC.getMethod("set"+name,Double.class);
						}else if(type.equals("double")){
							setMethod = clsC.getMethod("set"+name,double.class);
						}
						setMethod.invoke(child, value);
					}
				}
				//Float float类型
				if(type.equals("class java.lang.Float")||type.equals("float")){
					Float value = (Float) getMethod.invoke(parent);
					//避免set null值
					if(value!=null){
						//获取子类set方法
						Method setMethod=null;
						if(type.equals("class java.lang.Float")){
							setMethod = clsC.getMethod("set"+name,Float.class);
						}else if(type.equals("float")){
							setMethod = clsC.getMethod("set"+name,float.class);
						}
						setMethod.invoke(child, value);
					}
				}	
				//Date 类型
				if(type.equals("class java.util.Date")){
					Date value = (Date) getMethod.invoke(parent);
					//避免set null值
					if(value!=null){
						//获取子类set方法
						Method setMethod = clsC.getMethod("set"+name,Date.class);
						setMethod.invoke(child, value);
					}
				}
				//LocalDate 类型
				if(type.equals("class java.time.LocalDate")){
					LocalDate value = (LocalDate) getMethod.invoke(parent);
					//避免set null值
					if(value!=null){
						//获取子类set方法
						Method setMethod = clsC.getMethod("set"+name,LocalDate.class);
						setMethod.invoke(child, value);
					}
				}	
				//LocalDateTime 类型
				if(type.equals("class java.time.LocalDateTime")){
					LocalDateTime value = (LocalDateTime) getMethod.invoke(parent);
					//避免set null值
					if(value!=null){
						//获取子类set方法
						Method setMethod = clsC.getMethod("set"+name,LocalDateTime.class);
						setMethod.invoke(child, value);
					}
				}	
				//LocalTime 类型
				if(type.equals("class java.time.LocalTime")){
					LocalTime value = (LocalTime) getMethod.invoke(parent);
					//避免set null值
					if(value!=null){
						//获取子类set方法
						Method setMethod = clsC.getMethod("set"+name,LocalTime.class);
						setMethod.invoke(child, value);
					}
				}
			} catch (NoSuchMethodException | SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		// Returns 1 even when some or all fields were skipped after a printed exception.
		return 1;  
	}

	
	/**  
	 * <p>Title: ClassCompare</p>  
	 * <p>Description: 类与类属性比较  </p>  
	 * @param obj1
	 * @param obj2
	 * @return
	 * 属性值不同的属性集合
	 * @throws Exception 
	 */
	public static <T> List<String> ClassCompare(T obj1, T obj2) throws Exception {
		// Classes are compared by name, and on a mismatch a plain Exception with the message
		// "ClassNotSameException" is thrown.
		if(!obj1.getClass().getName().equals(obj2.getClass().getName())){
			throw new Exception("ClassNotSameException");
		}
		List<String> attrNames = new ArrayList<String>();
		// Both arrays come from classes of the same name, so the nested loop pairs each field with
		// its same-named twin.
		Field[] field1 = obj1.getClass().getDeclaredFields();
		Field[] field2 = obj2.getClass().getDeclaredFields();
		for (int i = 0; i < field1.length; i++) {
			for (int j = 0; j < field2.length; j++) {
				String name1 = field1[i].getName();
				String name2 = field2[j].getName();
				//相同属性名
				if(name1.equals(name2)){
					name1 = name1.substring(0,1).toUpperCase()+name1.substring(1);
					name2 = name1;
					// Every declared field needs a public get method; if one is missing, for
					// example for serialVersionUID, NoSuchMethodException leaves this method and
					// no list is returned.
					Method method1  = obj1.getClass().getMethod("get"+name1);
					Object object1 = method1.invoke(obj1);
					Method method2  = obj2.getClass().getMethod("get"+name2);
					Object object2 = method2.invoke(obj2);
					//属性值不同加入集合
					if(!Objects.equals(object1, object2)){
						// The name is added with its first letter upper-cased, so a differing
						// field userName is reported as "UserName".
						attrNames.add(name1);
					}
				}
			}
		}
		return attrNames;
	}
	
	
	
	
	/**  
	 * <p>描述: 类型进行融合</p>  
	 * @param start
	 * <p>警告：前提属性名称都相同</p>
	 * @param aims
	 * @return
	 * <p>注意：除Date转LocalDate、LocalDateTime、LocalTime外，不处理属性名相同但属性类型不同问题</p>
	 */
	public static <T,E> E conversion(T start, E aims) {
		// Any exception anywhere returns null, and fields set on aims before the failure stay set.
		try {
			Class<? extends Object> clsStart  = start.getClass();
			Class<? extends Object> clsAims = aims.getClass();
			//获取起始类所有属性
			Field[] fieldStarts =  clsStart.getDeclaredFields();
			//获取目标类所有属性
			Field[] fieldAims = clsAims.getDeclaredFields();
			//遍历属性
			for (Field fieldStart : fieldStarts) {
				//获取起始属性名称，首字母大写
				String nameS = fieldStart.getName();
				// Names are matched after capitalizing only the first letter, so fields named name
				// and Name would pair up.
				nameS = nameS.substring(0,1).toUpperCase()+nameS.substring(1);
				//获取起始属性类型
				String typeS = fieldStart.getGenericType().toString();
				//遍历寻找目标属性
				for (Field fieldAim : fieldAims) {
					String nameT = fieldAim.getName();
					nameT = nameT.substring(0,1).toUpperCase()+nameT.substring(1);
					//获取目标属性类型
					String typeT = fieldAim.getGenericType().toString();
					//判断起始属性名称与目标属性名称相同
					if(nameS.equals(nameT)){
						//属性类型不同且起始属性为Date时，按时间类型转换
						if(!typeS.equals(typeT)&&typeS.equals("class java.util.Date")){
							//获取起始类get方法
							Method getMethod = clsStart.getMethod("get"+nameS);
							//获取起始类属性值
							Date value = (Date) getMethod.invoke(start);
							//避免set null值
							if(value!=null){
								//获取目标类set方法
								Method setMethod=null;
								// Any target type other than the three java.time types reaches
								// default and nothing is written.
								switch (typeT) {
									case "class java.time.LocalDate":
										setMethod = clsAims.getMethod("set"+nameT,LocalDate.class);
										setMethod.invoke(aims, CmpLocalDT.DateToLocalDate(value));
										break;
									case "class java.time.LocalDateTime":
										setMethod = clsAims.getMethod("set"+nameT,LocalDateTime.class);
										setMethod.invoke(aims, CmpLocalDT.DateToLocalDateTime(value));
										break;
									case "class java.time.LocalTime":
										setMethod = clsAims.getMethod("set"+nameT,LocalTime.class);
										setMethod.invoke(aims, CmpLocalDT.DateToLocalTime(value));
										break;
									default:
										break;
								}
							}
						}else{
							//获取起始类get方法，没有get方法的属性（如is开头的boolean、serialVersionUID）跳过
							Method getMethod;
							try {
								getMethod = clsStart.getMethod("get"+nameS);
							} catch (NoSuchMethodException e) {
								// continue moves on to the next target field, so a source field
								// without a get method is skipped instead of failing the call.
								continue;
							}
							//String类型
							if(typeS.equals("class java.lang.String")){
								//获取起始类属性值
								String value = (String) getMethod.invoke(start);
								//避免set null值
								if(value!=null){
									//获取目标类set方法
									Method setMethod = clsAims.getMethod("set"+nameT,String.class);
									setMethod.invoke(aims, value);
								}
							}
							//Integer int类型
							if(typeS.equals("class java.lang.Integer")||typeS.equals("int")){
								//获取起始类属性值
								Integer value = (Integer) getMethod.invoke(start);
								//避免set null值
								if(value!=null){
									//获取目标类set方法
									// The setter is looked up with the target field's own type,
									// so int and Integer fields are both copied. A setter that
									// does not take that type throws, and the whole call returns
									// null.
									Method setMethod = clsAims.getMethod("set"+nameT,fieldAim.getType());
									setMethod.invoke(aims, value);
								}
							}
							//Long long类型
							if(typeS.equals("class java.lang.Long")||typeS.equals("long")){
								//获取起始类属性值
								Long value = (Long) getMethod.invoke(start);
								//避免set null值
								if(value!=null){
									//获取目标类set方法
									Method setMethod = clsAims.getMethod("set"+nameT,fieldAim.getType());
									// Method.invoke unboxes the Long when the setter takes long,
									// so Long to long and long to Long both work.
									setMethod.invoke(aims, value);
								}
							}
							//Double double类型
							if(typeS.equals("class java.lang.Double")||typeS.equals("double")){
								//获取起始类属性值
								Double value = (Double) getMethod.invoke(start);
								//避免set null值
								if(value!=null){
									//获取目标类set方法
									Method setMethod = clsAims.getMethod("set"+nameT,fieldAim.getType());
									setMethod.invoke(aims, value);
								}
							}
							//Float float类型
							if(typeS.equals("class java.lang.Float")||typeS.equals("float")){
								//获取起始类属性值
								Float value = (Float) getMethod.invoke(start);
								//避免set null值
								if(value!=null){
									//获取目标类set方法
									Method setMethod = clsAims.getMethod("set"+nameT,fieldAim.getType());
									setMethod.invoke(aims, value);
								}
							}
						}
					}	
				}
			}
			//返回目标类
			return aims;
		} catch (Exception e) {
			// The message goes to standard output and callers get only null, with no sign of which
			// field failed.
			System.out.println(e.getMessage());
			return null;
		}
	}
	
	
	
	
	
	
	/**  
	 * <p>描述: 按属性名对应关系复制属性值，仅复制类型相同且非空的值</p>  
	 * @param start
	 * 组装成的对象
	 * @param end
	 * 要复制到的那个对象
	 * @param relationship
	 * 开始对象的属性名(key) 与 结束对象属性名(value)的结合
	 * @return
	 */
	public static <U,T> U relationship(T start,U end,Map<String,String> relationship) throws NoSuchFieldException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException{
		//获取组装对象
		Class<?> clsStart = start.getClass();
		//获取最终要设置的对象
		Class<?> clsEnd = end.getClass();
		//遍历队列
		for (Map.Entry<String, String> rela : relationship.entrySet()) {
			//获取起始属性名
			String startFieldName = rela.getKey();
			//获取起始属性对象结构
			Field startClassField = clsStart.getDeclaredField(startFieldName);
			//起始类字段类型
			String startClassFieldTypeName = startClassField.getGenericType().getTypeName();
			//获取最终要设置的属性名
			String endFieldName = rela.getValue();
			//获取最终要设置的属性对象
			Field endClassField = clsEnd.getDeclaredField(endFieldName);
			//结束类字段类型
			String endClassFieldTypeName = endClassField.getGenericType().getTypeName();
			//判断起始跟最终属性类型是否匹配
			if(startClassFieldTypeName.equals(endClassFieldTypeName)){
				//设置起始属性可访问
				startClassField.setAccessible(true);
				//获取起始值
				Object value = startClassField.get(start);
				//判断是否将Null值赋值
				if(value!=null){
					//设置可访问
					endClassField.setAccessible(true);
					// For each map entry both field names must be declared on their classes or
					// NoSuchFieldException leaves the method; a pair is copied only when the full
					// generic type names match exactly, for example
					// "java.util.List<java.lang.String>" on both sides, and the value is written
					// straight into the field without any set method.
					endClassField.set(end, value);
				}
			}
		}
		// The same end object that was passed in is returned, changed in place.
		return end;
	}
	
	//检查对象属性，返回第一个为空的属性名，全部非空时返回ok
	public static <T> String checkNull(T t){
		// Fields are checked in the order getDeclaredFields returns them, which the JDK does not
		// fix, so with several null fields the name reported can vary.
		Class<?> clazz = t.getClass();
		Field[] fields = clazz.getDeclaredFields();
		List<Field> fList = Arrays.asList(fields);
		for (int i = 0; i < fList.size(); i++) {
			try {
				fList.get(i).setAccessible(true);
				// Primitive fields come back boxed and are never null.
				Object o = fList.get(i).get(t);
				if (Objects.isNull(o)) {
					return fList.get(i).getName();
				}
			} catch (Exception e) {
				// A field that cannot be read is reported in the same way as a null field.
				return fList.get(i).getName();
			}
		}
		return "ok";
	}


	/**  
	 * <p>方法说明: 对象属性的默认值设置，仅对String、Integer、Long、Double、Float、Date六种类型</p>  
	 * @return 是否有赋值发生错误，错误返回null，正确返回对象
	 */
	public static <T> T setDefaultValue(T t){
		// Fills only the fields that are null and whose declared type is one of the six listed;
		// primitives are never null and other types are left as they are.
		Class<?> clazz = t.getClass();
		Field[] fields = clazz.getDeclaredFields();		
		try {
			for(int i=0;i<fields.length;i++){
				fields[i].setAccessible(true);
				Object obj = fields[i].get(t);
				if(Objects.isNull(obj)){
					// getTypeName gives names without the "class " prefix, such as
					// "java.lang.Integer", which is why these comparisons differ from those in
					// conversion.
					String typeName = fields[i].getGenericType().getTypeName();
					if("java.lang.String".equals(typeName)){
						fields[i].set(t, "");
					}
					if("java.lang.Integer".equals(typeName)){
						fields[i].set(t, 0);
					}
					if("java.lang.Long".equals(typeName)){
						// The cast makes the zero box to Long; a boxed Integer set on a Long field
						// would throw IllegalArgumentException.
						fields[i].set(t, (long)0);
					}
					if("java.lang.Double".equals(typeName)){
						fields[i].set(t, (double)0);
					}
					if("java.lang.Float".equals(typeName)){
						fields[i].set(t, (float)0);
					}
					if("java.util.Date".equals(typeName)){
						// A null Date gets the current time at the moment of this call.
						fields[i].set(t, new Date());
					}
				}
			}
			return t;
		} catch (Exception e) {
			// The first failure stops the loop and returns null, but fields already set on t keep
			// their new values.
			System.out.println(e.getMessage());
			return null;
		}

	}
}
