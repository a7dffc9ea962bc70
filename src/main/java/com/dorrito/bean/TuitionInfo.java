/*
 * Carries a tuition student lookup result: an error code and message alongside the student's name,
 * member number, college, major, grade and identity number, all as strings with plain accessors.
 * Nothing here inspects the error code, so callers decide whether the student fields are filled in
 * before reading them.
 */
package com.dorrito.bean;

//校园缴费学生信息
public class TuitionInfo {

    String errorCode;
    String errorMessge;
    String stuName;
    String memberNo;
    String college;
    String major;
    String grade;
    String IdentifyNo;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessge() {
        return errorMessge;
    }

    public void setErrorMessge(String errorMessge) {
        this.errorMessge = errorMessge;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIdentifyNo() {
        return IdentifyNo;
    }

    public void setIdentifyNo(String IdentifyNo) {
        this.IdentifyNo = IdentifyNo;
    }
}
