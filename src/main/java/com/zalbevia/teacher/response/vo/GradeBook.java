/*
 * Links a grade id to a book id and its Book.
 */
package com.zalbevia.teacher.response.vo;

public class GradeBook {
    public Integer gradeId;
    public Integer bookId;
    public Book book;
}
