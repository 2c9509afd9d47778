package com.alretia.cppcc.entity;

/**
 * 实体类的基类
 */
public class Entity {
}
