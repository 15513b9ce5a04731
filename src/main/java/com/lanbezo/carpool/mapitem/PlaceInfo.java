package com.lanbezo.carpool.mapitem;

/**
 * Plain value holder and not Parcelable. The setters accept any value, and the int fields read 0
 * until set.
 */
public class PlaceInfo {
	
	private String name;
	
	private String phone;
    
	private String address;
	
	private int rank;
	
	private int price;
	
	private int count;
	
	/**
	 * Nothing here ties capacity to seats.
	 */
	private int capacity;
	
	private int seats;

	private String description;

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getAddress() {
		return address;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getPrice() {
		return price;
	}

	public void setSeats(int seats) {
		this.seats = seats;
	}

	public int getCount() {
		return count;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getSeats() {
		return seats;
	}

	public int getRank() {
		return rank;
	}
	
	public String getPhone() {
		return phone;
	}
}
