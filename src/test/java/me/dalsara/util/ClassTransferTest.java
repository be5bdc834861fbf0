/*
 * Exercises ClassTransfer's reflective copying and inspection on small beans, most of them built
 * by person. The beans differ in what reflection can use. Person has getters and setters and
 * Student only inherits them. PersonView has setters that take java.time types, Member has no
 * setter for vip, and Defaults has package-private wrapper fields with no accessors.
 */
package me.dalsara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class ClassTransferTest {

	public static class Person {
		private String name;
		private int age;
		private Date day;
		private Date moment;
		private Date clock;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
		public Date getDay() { return day; }
		public void setDay(Date day) { this.day = day; }
		public Date getMoment() { return moment; }
		public void setMoment(Date moment) { this.moment = moment; }
		public Date getClock() { return clock; }
		public void setClock(Date clock) { this.clock = clock; }
	}

	/**
	 * An empty subclass: parentToChild can only fill inherited fields, and ClassCompare sees two
	 * distinct classes.
	 */
	public static class Student extends Person {
	}

	public static class PersonView {
		private String name;
		private int age;
		private LocalDate day;
		private LocalDateTime moment;
		private LocalTime clock;

		public void setName(String name) { this.name = name; }
		public void setAge(int age) { this.age = age; }
		public void setDay(LocalDate day) { this.day = day; }
		public void setMoment(LocalDateTime moment) { this.moment = moment; }
		public void setClock(LocalTime clock) { this.clock = clock; }
	}

	/**
	 * vip has a getter but no setter, and the test expects conversion to copy name anyway without
	 * failing.
	 */
	public static class Member implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private boolean vip;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public boolean isVip() { return vip; }
	}

	/**
	 * With no accessors, the tests read these fields directly, and a value filled in here can only
	 * come in through the field itself.
	 */
	static class Defaults {
		String s;
		Integer i;
		Long l;
		Double d;
		Float f;
		Date date;
	}

	private static Person person(String name, int age) {
		Person person = new Person();
		person.setName(name);
		person.setAge(age);
		// All three Date fields share this one instant, so every expected local value is derived
		// from it.
		Date date = new Date(1700000000000L);
		person.setDay(date);
		person.setMoment(date);
		person.setClock(date);
		return person;
	}

	@Test
	public void parentToChildCopiesIntoSubclassOnly() {
		Student student = new Student();
		// The expected return is 1 on success and -1 when the target is not of the source's kind,
		// here a String.
		assertEquals(1, ClassTransfer.parentToChild(person("ann", 20), student));
		assertEquals("ann", student.getName());
		assertEquals(20, student.getAge());
		assertEquals(new Date(1700000000000L), student.getDay());
		assertEquals(-1, ClassTransfer.parentToChild(person("ann", 20), "not a person"));
	}

	@Test
	public void classCompareListsDifferingAttributes() throws Exception {
		Person other = person("bob", 20);
		other.setClock(null);
		// The names differ and clock is null on one side only, while age and the other dates
		// match. The expected list therefore holds just Name and Clock, capitalised and in field
		// order.
		assertEquals(Arrays.asList("Name", "Clock"), ClassTransfer.ClassCompare(person("ann", 20), other));
	}

	@Test(expected = Exception.class)
	public void classCompareRefusesTwoClasses() throws Exception {
		ClassTransfer.ClassCompare(new Person(), new Student());
	}

	@Test
	public void conversionFillsSameNamedFieldsAndDates() {
		PersonView view = new PersonView();
		assertSame(view, ClassTransfer.conversion(person("ann", 20), view));
		// The expected values come from the same instant and the default zone, so the test holds
		// in whatever zone the JVM uses.
		LocalDateTime moment = LocalDateTime.ofInstant(new Date(1700000000000L).toInstant(), ZoneId.systemDefault());
		assertEquals("ann", view.name);
		assertEquals(20, view.age);
		assertEquals(moment.toLocalDate(), view.day);
		assertEquals(moment, view.moment);
		assertEquals(moment.toLocalTime(), view.clock);
	}

	@Test
	public void conversionSkipsFieldsWithoutGetter() {
		Member from = new Member();
		from.setName("ann");
		Member to = new Member();
		assertSame(to, ClassTransfer.conversion(from, to));
		assertEquals("ann", to.getName());
	}

	@Test
	public void relationshipCopiesByNameMap() throws Exception {
		// A map key is a source field name and its value a target field name, so name is copied
		// into s.
		Defaults end = ClassTransfer.relationship(person("ann", 20), new Defaults(), Collections.singletonMap("name", "s"));
		assertEquals("ann", end.s);
	}

	@Test(expected = NoSuchFieldException.class)
	public void relationshipThrowsForUnknownName() throws Exception {
		// title is not a field of Defaults, so the field lookup is expected to throw.
		ClassTransfer.relationship(person("ann", 20), new Defaults(), Collections.singletonMap("name", "title"));
	}

	@Test
	public void checkNullNamesFirstNullAttribute() {
		assertEquals("ok", ClassTransfer.checkNull(person("ann", 20)));
		// ok means that no field is null; otherwise the name of the first null field is returned,
		// here name.
		assertEquals("name", ClassTransfer.checkNull(person(null, 20)));
	}

	@Test
	public void setDefaultValueFillsNulls() {
		Defaults filled = ClassTransfer.setDefaultValue(new Defaults());
		assertEquals("", filled.s);
		assertEquals(Integer.valueOf(0), filled.i);
		assertEquals(Long.valueOf(0), filled.l);
		assertEquals(Double.valueOf(0), filled.d);
		assertEquals(Float.valueOf(0), filled.f);
		// Only non-null is checked, since the date filled in is not a fixed value.
		assertNotNull(filled.date);
	}
}
