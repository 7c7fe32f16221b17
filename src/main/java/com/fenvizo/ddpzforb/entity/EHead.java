package com.fenvizo.ddpzforb.entity;

/**
 * The head of every answer, parsed as the result of a head-only answer; nothing reads it.
 */
public class EHead {
}
