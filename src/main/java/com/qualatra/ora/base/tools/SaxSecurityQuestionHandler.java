/*
 * Turns SAX events into TSPSecurityQuestionBean objects: each question element takes its id and
 * type from its attributes and its content from its trimmed text, and is appended to the caller's
 * list. startElement opens a bean, characters collects text only while a bean is open, and
 * endElement finishes the bean and clears it.
 */
package com.qualatra.ora.base.tools;

import com.qualatra.ora.bean.TSPSecurityQuestionBean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * 解析assets/SecQuestion.xml中的安全问题：
 * &lt;question id="问题ID" type="类型"&gt;问题内容&lt;/question&gt;，依次加入构造时传入的列表
 */
public class SaxSecurityQuestionHandler extends DefaultHandler {

	private final ArrayList<TSPSecurityQuestionBean> list;
	private TSPSecurityQuestionBean current;
	private StringBuilder content = new StringBuilder();

	public SaxSecurityQuestionHandler(ArrayList<TSPSecurityQuestionBean> list) {
		this.list = list;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("question".equals(name(localName, qName))) {
			current = new TSPSecurityQuestionBean();
			current.setQuestionId(attributes.getValue("id"));
			current.setType(attributes.getValue("type"));
			// Text can arrive across several characters calls, so it is buffered and the buffer is
			// reset for each question.
			content.setLength(0);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (current != null) {
			content.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (current != null && "question".equals(name(localName, qName))) {
			current.setContent(content.toString().trim());
			list.add(current);
			current = null;
		}
	}

	private static String name(String localName, String qName) {
		// Uses localName when the parser supplies one and falls back to qName otherwise, so both
		// namespace-aware and plain parsers match.
		return localName == null || localName.length() == 0 ? qName : localName;
	}
}
