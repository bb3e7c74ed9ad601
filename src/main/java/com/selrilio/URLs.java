/*
 * Holds the app's server endpoint and image addresses as constants, each built by appending a
 * script or file name to one of three roots.
 */
package com.selrilio;

public class URLs {

	/**
	 * Every API endpoint below is this root plus a script name, so changing the root moves all of
	 * them together. url_login and url_get_deptid resolve to the same string.
	 */
	private static final String ROOT_URL = "https://api.survey-portal.example/live/";
	public static final String url_login = ROOT_URL + "service.php";
	public static final String url_get_deptid = ROOT_URL + "service.php";
	public static final String url_create_ticket = ROOT_URL + "createticket.php";
	public static final String url_get_branchid = ROOT_URL + "branchDetails.php";
	public static final String url_reset_phonenumber = ROOT_URL + "getEmailPhoneNumber.php";
	public static final String url_submit_feedback = ROOT_URL + "feedback.php";
	public static final String url_submit_feedback_auto = ROOT_URL + "feedback_auto.php";
	public static final String url_create_page_content = ROOT_URL + "getPagesContent.php";
	public static final String url_create_user = ROOT_URL + "signup.php";
	/**
	 * StoryActivity appends the stored organisation logo name to this root to build the image
	 * address.
	 */
	public static final String ROOT_URL_LOGO = "http://m.survey-portal.example//assets/OrganizationPics/";

	/**
	 * The three slider images are the files 1.jpg, 2.jpg and 3.jpg under this root.
	 */
	private static final String ROOT_URL_SLIDER = "http://newdemo.survey-portal.example/assets/survey/assets/";
	public static final String url_slider1 = ROOT_URL_SLIDER + "1.jpg";
	public static final String url_slider2 = ROOT_URL_SLIDER + "2.jpg";
	public static final String url_slider3 = ROOT_URL_SLIDER + "3.jpg";

}
