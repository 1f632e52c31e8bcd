/*
 * Empty package-private class with no members or behavior.
 */
package com.zalbevia.teacher.adapter;

class Placeholder {
}
