package com.app.shanghai.metro.service;

public class LocationHelper {
}
