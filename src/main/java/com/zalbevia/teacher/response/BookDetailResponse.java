/*
 * Network response whose payload is a single Book with its lessons.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.Book;

public class BookDetailResponse extends BaseResponse {

    public Book book;
}
